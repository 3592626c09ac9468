/*
 * Collects a request's parameters: URL parameters, body fields, file parts, and a raw JSON body
 * set through addBody. Callers add values in any order, and the getters return the live
 * collections for the sender to read.
 */
package com.welraria.httpclient;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：URL参数放在地址后面，Body参数以JSON对象发送（有文件时以multipart表单发送），
 * addBody 设置的JSON文本作为整个请求体发送。
 */
public class ZBParams {

    /**
     * LinkedHashMap keeps insertion order. Adding a name again replaces its value but keeps its
     * first position.
     */
    private Map<String, String> urlParams = new LinkedHashMap<>();
    private Map<String, Object> bodyParams = new LinkedHashMap<>();
    // 同一个名字可以出现多次（例如 "files"），按添加顺序发送
    private List<Map.Entry<String, ZBFileParam>> fileParams = new ArrayList<>();
    private String body;

    public void addUrlParam(String name, String value) {
        urlParams.put(name, value);
    }

    /**
     * Values are kept as Object, so they are stored as given and not converted to text here.
     */
    public void addBodyParam(String name, Object value) {
        bodyParams.put(name, value);
    }

    public void addBodyFileParam(String name, ZBFileParam file) {
        // Added to a list, not a map, so several files can share a name and stay in the order they
        // were added.
        fileParams.add(new AbstractMap.SimpleEntry<>(name, file));
    }

    public void addBody(String json) {
        // Each call replaces the earlier body.
        body = json;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public List<Map.Entry<String, ZBFileParam>> getFileParams() {
        return fileParams;
    }

    public String getBody() {
        return body;
    }
}
