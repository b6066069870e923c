// Stand-in for the maker's service client error: a request the service refused.
package com.solbelor.service.error;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
