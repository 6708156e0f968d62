/*
 * Mutable holder with both fields package-private, so code in this package can read and write them
 * without the accessors. planEntity stays null until it is set.
 */
package com.brivazo.tt.imservice.event;

import com.brivazo.tt.DB.entity.PlanEntity;

/**
 * Pairs a plan with its index; planIndex stays 0 until it is set.
 */
public class PlanEvent {
    PlanEntity planEntity;
    int planIndex;

    public PlanEntity getPlanEntity() {
        return planEntity;
    }

    public void setPlanEntity(PlanEntity planEntity) {
        this.planEntity = planEntity;
    }

    public int getPlanIndex() {
        return planIndex;
    }

    public void setPlanIndex(int planIndex) {
        this.planIndex = planIndex;
    }
}
