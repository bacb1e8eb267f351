// Stand-in for the REST client runtime the proxies are built on: how a command travels (inputs in the query or in the body).
package com.lanronia.javaandroid;

public enum DSHTTPRequestType {
	GET, POST
}
