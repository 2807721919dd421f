package com.microquation.linkedme.android.request;

import org.json.JSONObject;

/**
 * 服务器返回给request
 */
public class ServerResponse {

    private String requestTag_;

    /**
     * The response object, read as JSON by {@link #getJsonResponse()}.
     */
    private Object response;

    private int statusCode;

    public ServerResponse(String requestTag, int statusCode) {
        this.requestTag_ = requestTag;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    /**
     * Returns null unless the stored response is a JSONObject, including when no response was set.
     */
    public JSONObject getJsonResponse() {
        return response instanceof JSONObject ? (JSONObject) response : null;
    }

    /**
     * Reads error.message from the JSON body and adds a trailing period when it is not blank;
     * otherwise, or if parsing fails, returns "".
     */
    public String getErrorMessage() {
        String message = "";
        try {
            JSONObject jResponse = getJsonResponse();
            if (jResponse != null && jResponse.has("error") && jResponse.getJSONObject("error").has("message")) {
                message = jResponse.getJSONObject("error").getString("message");
                if (message != null && message.trim().length() > 0) {
                    message = message + ".";
                }
            }
        } catch (Exception ex) {
        }
        return message;
    }


}
