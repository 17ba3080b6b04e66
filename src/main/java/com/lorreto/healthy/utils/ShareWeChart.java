/*
 * Shares a web link to WeChat through the WeChat Open SDK, either into a chat session or onto the
 * timeline. Each method creates an API handle and stops with a toast if the WeChat app is not
 * installed. Otherwise it wraps the URL in a webpage object, adds the title, description and
 * thumbnail, and sends the request. The two methods differ only in the scene set on the request.
 */
package com.lorreto.healthy.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareWeChart {
    public static void shareSession(Context context, String url, String title, String 描述, Bitmap bitmap) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Nothing is built or sent when WeChat is missing; the user only sees the toast.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.INSTANCE.showToast("您还没有安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = 描述;
        message.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag, so two
        // calls in the same millisecond get the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // The session scene sends the link to a chat the user picks.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public static void shareTimeline(Context context, String url, String title, String 描述, Bitmap bitmap) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.INSTANCE.showToast("您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description =描述;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The timeline scene posts the link to the user's timeline instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
