/*
 * Looks departments up by integer id in an in-memory HashMap that this manager owns.
 */
package com.brivazo.tt.imservice.manager;

import com.brivazo.tt.DB.entity.DepartmentEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 部门管理
 */
public class IMContactManager {

    private Map<Integer, DepartmentEntity> departmentMap = new HashMap<Integer, DepartmentEntity>();

    public DepartmentEntity findDepartment(int departmentId) {
        // Returns null for any id not in the map, which includes every id while the map is empty.
        return departmentMap.get(departmentId);
    }
}
