/*
 * Empty subclass of the push SDK's PushService; all of its behaviour is inherited.
 */
package com.dalmetor.comm.service;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {

}
