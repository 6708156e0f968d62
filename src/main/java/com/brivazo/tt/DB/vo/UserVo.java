/*
 * Extends UserEntity with five strings and an int star, all stored without checks. It also
 * overrides getDisplayName so that the company name comes before the user name.
 */
package com.brivazo.tt.DB.vo;

import com.brivazo.tt.DB.entity.UserEntity;

/**
 * 
 * @类描述：用户信息实体类
 * 
 */
public class UserVo extends UserEntity
{
	private String taxname;
	private String taxcode;
	private String companyname;
	private String corporate;
	private String incharge;
	private int star;
	public String getTaxname()
	{
		return taxname;
	}
	public void setTaxname(String taxname)
	{
		this.taxname = taxname;
	}
	public String getTaxcode()
	{
		return taxcode;
	}
	public void setTaxcode(String taxcode)
	{
		this.taxcode = taxcode;
	}
	public String getCompanyname()
	{
		return companyname;
	}
	public void setCompanyname(String companyname)
	{
		this.companyname = companyname;
	}
	public String getCorporate()
	{
		return corporate;
	}
	public void setCorporate(String corporate)
	{
		this.corporate = corporate;
	}
	public String getIncharge()
	{
		return incharge;
	}
	public void setIncharge(String incharge)
	{
		this.incharge = incharge;
	}
	public int getStar()
	{
		return star;
	}
	public void setStar(int star)
	{
		this.star = star;
	}
	@Override
	public String getDisplayName()
	{
		// With companyname "A" and name "B" the result is "A-B"; a null companyname yields just
		// name, and a null name becomes the text "null" through string concatenation.
		return (companyname == null ? "" : companyname + "-") + name;
	}
}
