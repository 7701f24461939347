/*
 * Equal, and hashed alike, when their "namespace/name" texts match.
 */
package com.baidu.pyramid.runtime.service;

/** Stand-in for the component runtime's service name: a namespace and a name. */
public class ServiceReference {
    private final String namespace;
    private final String name;

    public ServiceReference(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ServiceReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + "/" + name;
    }
}
