package com.galvezo.parosobhojancounter.Services;

/** Receives the text of a server reply from ApiRequest.Call_Api. */
public interface Callback {
    void Responce(String resp);
}
