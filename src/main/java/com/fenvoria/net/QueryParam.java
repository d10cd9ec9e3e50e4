package com.fenvoria.net;

/**
 * One form field of a POST: HttpClient URL-encodes its key and value.
 */
public class QueryParam {
    public final String key;
    public final String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
