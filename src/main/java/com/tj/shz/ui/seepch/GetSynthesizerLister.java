/*
 * Callback set mirroring the synthesizer listener methods; MTtsLisenterSpeechUtility forwards
 * begin, pause, resume, and the error-free completion of the last chunk through it.
 */
package com.tj.shz.ui.seepch;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;

public interface GetSynthesizerLister {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
