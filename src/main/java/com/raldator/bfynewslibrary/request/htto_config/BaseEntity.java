/*
 * Wraps a response whose payload, of type T, sits in its data field.
 */
package com.raldator.bfynewslibrary.request.htto_config;

public class BaseEntity<T> {

    private T data;

    public T getData() {
        return data;
    }
}
