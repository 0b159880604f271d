/*
 * Unchecked exception pairing a server error code with a message; isTokenExpried is true for any
 * code other than OK.
 */
package com.belvilix.wordictionary.network;

public class ApiException extends RuntimeException{
    private String mErrorCode;
    public ApiException(String errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public boolean isTokenExpried(){
        return !mErrorCode.equals("OK");
    }

}
