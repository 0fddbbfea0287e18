// Stand-in for the Getui push SDK's message.GTNotificationMessage (com.igexin.sdk): a notification shown by the push channel.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
