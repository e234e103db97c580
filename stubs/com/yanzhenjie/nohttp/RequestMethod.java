/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.RequestMethod): the HTTP method of a request. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
