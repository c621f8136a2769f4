package com.dalveren.sz.mediasdk;

/**
 * The composed media of an upload, handed to the host's mediaDidCompleteUpload. No member of it is
 * read in the tree yet.
 */
public class SSZMediaComposeModel {
}
