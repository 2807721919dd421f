// Stand-in for the LinkedME SDK's link properties: the control params are the link's query parameters.
package com.microquation.linkedme.android.util;

import java.util.HashMap;

public class LinkProperties
{
    private final HashMap<String, String> controlParams = new HashMap<>();

    public HashMap<String, String> getControlParams()
    {
        return controlParams;
    }

    @Override
    public String toString()
    {
        return "LinkProperties" + controlParams;
    }
}
