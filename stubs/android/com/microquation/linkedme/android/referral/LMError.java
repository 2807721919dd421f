// Stand-in for the LinkedME SDK's session error.
package com.microquation.linkedme.android.referral;

public class LMError
{
    private final String message;

    public LMError(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return message;
    }
}
