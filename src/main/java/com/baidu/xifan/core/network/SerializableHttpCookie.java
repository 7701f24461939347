/*
 * Makes an OkHttp Cookie storable with Java serialization by writing each attribute by hand,
 * because the Cookie fields are transient. writeObject writes the attributes from the
 * constructor's cookie, and readObject reads them back in the same order and rebuilds a new Cookie
 * into clientCookie. getCookie then returns the rebuilt cookie when there is one, and the original
 * one otherwise.
 */
package com.baidu.xifan.core.network;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableHttpCookie implements Serializable {

    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Set only by the constructor, so it is null on an instance created by deserialization.
     */
    private transient Cookie cookie;
    /**
     * Set only by readObject.
     */
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie)
    {
        this.cookie = cookie;
    }


    /**
     * Returns clientCookie after deserialization, and otherwise the cookie passed to the
     * constructor.
     */
    public Cookie getCookie()
    {
        Cookie bestCookie = cookie;
        if (clientCookie != null)
        {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * Writes four objects, a long and four booleans, and readObject must read them in exactly this
     * sequence.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * Reads values in the same order writeObject wrote them, since the stream carries no field
     * names.
     */
    private void readObject(ObjectInputStream in) throws IOException,ClassNotFoundException
    {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is read but not restored
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder().name(name).value(value).expiresAt(expiresAt);
        // A host-only cookie is rebuilt with hostOnlyDomain so that it still matches only its
        // exact host and not subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        // Flags are added only when set, because the builder has secure() and httpOnly() setters
        // but no way to turn them off.
        clientCookie = (httpOnly ? builder.httpOnly() : builder)
            .build();
    }

}
