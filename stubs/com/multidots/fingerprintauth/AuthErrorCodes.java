/* Replacement for the FingerPrintAuth library (not served here): a helper over the system FingerprintManager. */
package com.multidots.fingerprintauth;

/** The codes that FingerPrintAuthCallback.onAuthFailed reports. */
public interface AuthErrorCodes {
    /** The finger was read but not recognised. */
    int CANNOT_RECOGNIZE_ERROR = 456;
    /** Authentication could not start or was stopped by the system. */
    int NON_RECOVERABLE_ERROR = 566;
    /** The sensor asks the user to try again; the message says how. */
    int RECOVERABLE_ERROR = 843;
}
