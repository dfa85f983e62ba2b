/*
 * Holds two strings, gl_cust_no and gl_url, each set and read through plain accessors without any
 * checks.
 */
package com.ixvitro.basketball.data.dto.ad;

public class GetMiguTiyuDTO {
  String gl_cust_no;
  String gl_url;

  public String getGl_url() {
    return gl_url;
  }

  public void setGl_url(String gl_url) {
    this.gl_url = gl_url;
  }

  public String getGl_cust_no() {
    return gl_cust_no;
  }

  public void setGl_cust_no(String gl_cust_no) {
    this.gl_cust_no = gl_cust_no;
  }
}
