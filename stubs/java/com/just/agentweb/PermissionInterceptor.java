// Stand-in for the AgentWeb library (not served): permission interceptor type (none is used).
package com.just.agentweb;

public interface PermissionInterceptor {
}
