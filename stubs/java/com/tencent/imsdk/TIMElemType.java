// Stand-in for the Tencent IM SDK (old TIM API) TIMElemType (com.tencent.imsdk): the kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid,
    Text,
    Image,
    Sound,
    Custom,
    File,
    GroupTips,
    Face,
    Location,
    Video
}
