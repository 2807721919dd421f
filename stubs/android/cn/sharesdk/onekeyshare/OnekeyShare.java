// Stand-in for ShareSDK's one-key share: show() opens the system share chooser with the title, text and URL.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare
{
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String executeUrl;
    private String imageUrl;

    /** The system chooser has no single sign-on to turn off. */
    public void disableSSOWhenAuthorize()
    {
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl)
    {
        this.titleUrl = titleUrl;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setExecuteUrl(String executeUrl)
    {
        this.executeUrl = executeUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    /**
     * Only title, text and URL reach the chooser; the image URL is ignored here, though ShareSDK
     * shares that image.
     */
    public void show(Context context)
    {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text == null ? url : url == null ? text : text + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity))
        {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
