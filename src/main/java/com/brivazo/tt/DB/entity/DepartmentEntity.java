package com.brivazo.tt.DB.entity;

/**
 * 
 * @类描述：部门实体类
 * 
 */
public class DepartmentEntity
{
}
