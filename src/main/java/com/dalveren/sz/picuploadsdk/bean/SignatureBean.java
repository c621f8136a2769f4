/*
 * Holds one upload service entry from the token response: a service id, play, upload and QUIC
 * domains, a token and a bucket. Gson fills it by field name, with SerializedName mapping the
 * snake_case keys.
 */
package com.dalveren.sz.picuploadsdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each instance maps one element of the services array in the example below; Serializable lets it
 * be serialized inside UploadSignatureInfo's list.
 */
public class SignatureBean implements Serializable {
  // [{"token":"token","play_domain":"play domain", "upload_domain":"domain",
  // "bucket":"bucket", "service_id":"service_id", "quic_domain":"quic domain"},]

  @SerializedName("service_id")
  private String serviceid;
  /**
   * JSON keys come from the annotations, so these Java field names can change without changing the
   * expected JSON.
   */
  @SerializedName("play_domain")
  private String playdomain;
  @SerializedName("upload_domain")
  private String uploaddomain;
  @SerializedName("quic_domain")
  private String quicdomain;
  /**
   * token and bucket match their JSON keys directly, so they need no annotation.
   */
  private String token;
  private String bucket;

  public String getServiceid() {
    return serviceid;
  }

  public void setServiceid(String serviceid) {
    this.serviceid = serviceid;
  }

  public String getPlaydomain() {
    return playdomain;
  }

  public void setPlaydomain(String playdomain) {
    this.playdomain = playdomain;
  }

  public String getUploaddomain() {
    return uploaddomain;
  }

  public void setUploaddomain(String uploaddomain) {
    this.uploaddomain = uploaddomain;
  }

  public String getQuicdomain() {
    return quicdomain;
  }

  public void setQuicdomain(String quicdomain) {
    this.quicdomain = quicdomain;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getBucket() {
    return bucket;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  @Override
  public String toString() {
    // Prints every field, the token included.
    return "SignatureBean{" +
            "serviceid='" + serviceid + '\'' +
            ", playdomain='" + playdomain + '\'' +
            ", uploaddomain='" + uploaddomain + '\'' +
            ", quicdomain='" + quicdomain + '\'' +
            ", token='" + token + '\'' +
            ", bucket='" + bucket + '\'' +
            '}';
  }
}
