// Stand-in for the Umeng share and sign-in SDK (outside code no registry serves):
// the platforms RNManager shares to or signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN_CIRCLE, WEIXIN, QZONE, QQ, SINA
}
