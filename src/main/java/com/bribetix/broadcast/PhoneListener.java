/*
 * Pauses and resumes call-sensitive audio as the phone's call state changes. When a call goes
 * off-hook, external audio is paused for the MOMO branch only. When the line returns to idle, that
 * audio resumes and the speakerphone is turned on unless a headset is connected, and the chosen
 * route is reported through HeadSetReceiver.
 */
package com.bribetix.broadcast;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bribetix.api.ExternalAudioModule;
import com.bribetix.api.ExternalAudioModuleImpl;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.utils.PviewLog;

public class PhoneListener extends PhoneStateListener {

    /**
     * Used only to get the audio service and check headset state.
     */
    private Context mContext;

    public PhoneListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        boolean speakerphoneOn;
        // Looked up on every state change; if it is null, speaker routing is skipped.
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    // If resuming throws, the outer catch also skips the speaker routing below.
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).resumeAudio();
                    }
                    if (mAudioManager != null) {
                        try {
                            // Use the speaker only when no headset is plugged in
                            speakerphoneOn = !HeadSetReceiver.isHeadsetOn(mContext);
                            PviewLog.as_d("onCallStateChanged", "isEnable : " + speakerphoneOn);
                            mAudioManager.setSpeakerphoneOn(speakerphoneOn);
                            // Reports the same value just applied, so a connected headset reports
                            // false.
                            HeadSetReceiver.reportAudioRouteChange(speakerphoneOn);
                        } catch (Exception e) {
                            PviewLog.as_d("onCallStateChanged", "setSpeakerphoneOn failed! exception : "
                                    + e.getLocalizedMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                try {
                    // Audio pauses only once a call is off-hook, so ringing alone leaves it
                    // playing.
                    if (GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_MOMO) {
                        ((ExternalAudioModuleImpl) ExternalAudioModule.getInstance()).pauseAudio();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                break;
        }
    }
}
