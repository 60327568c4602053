/*
 * Holds one area's server address settings together with a login account as a plain mutable bean,
 * next to a set of constant context path names.
 */
package com.torvovan.mo;

public class AreaDomainConfig {
	
	/**
	 * The class itself never reads these constants, and the contextpath field is set independently
	 * of them.
	 */
	public static final String API_URL_CONTEXTPATH = "valririo-api";
	public static final String API_URL2_CONTEXTPATH = "valririo-api2";
	public static final String STORE_API_CONTEXTPATH = "storeapi";
	public static final String CLOUD_ERP_CONTEXTPATH = "cloud-erp";
	public static final String STORE_IMAGE_CONTEXTPATH = "storeimage";
	public static final String WS_BASE_CONTEXTPATH = "wsBase";
	
	private int areaid;
	private String contextpath;
	private String domain;
	private String forapiurl;
	private int id;
	private int port;
	private String protocol;
	
	//登陆的账号
	private String account ;

	/**
	 * Arguments go to fields in declaration order; areaid comes first and id fifth, both int, so
	 * swapping them still compiles and silently stores the wrong values.
	 */
	public AreaDomainConfig(int areaid, String contextpath, String domain,
			String forapiurl, int id, int port, String protocol, String account) {
		this.areaid = areaid;
		this.contextpath = contextpath;
		this.domain = domain;
		this.forapiurl = forapiurl;
		this.id = id;
		this.port = port;
		this.protocol = protocol;
		this.account = account;
	}

	public String getAccount() {
        return account;
    }

    public int getAreaid() {
		return areaid;
	}

	public String getContextpath() {
		return contextpath;
	}

	public String getDomain() {
		return domain;
	}

	public String getForapiurl() {
		return forapiurl;
	}

	public int getId() {
		return id;
	}

	public int getPort() {
		return port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public void setContextpath(String contextpath) {
		this.contextpath = contextpath;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setForapiurl(String forapiurl) {
		this.forapiurl = forapiurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/**
	 * Every field is included, account too, so any logged instance shows the login account.
	 */
	@Override
	public String toString() {
		return "AreaDomainConfig [areaid=" + areaid + ", contextpath="
				+ contextpath + ", domain=" + domain + ", forapiurl="
				+ forapiurl + ", id=" + id + ", port=" + port + ", protocol="
				+ protocol + ", account=" + account + "]";
	}
	
	

}
