package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

/** Stand-in for the Pangle ad SDK's host activity of the same name (the ad SDK is not available). */
public class Stub_SingleTask_Activity_T extends Activity {
}
