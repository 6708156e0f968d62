/*
 * Writes two PlanEntity objects into a Parcel as a typed array and reads them back, checking that
 * each one kept its own data.
 */
package com.brivazo.tt.DB.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanEntityTest {

	@Test
	public void plansInAParcelKeepTheirCommentsAndTheNextPlan() {
		PlanEntity a = new PlanEntity(), b = new PlanEntity();
		a.setCopyfor(new int[0]);
		a.setComments(new int[] {7, 8});
		b.setTitle("季度计划");
		Parcel p = Parcel.obtain();
		p.writeTypedArray(new PlanEntity[] {a, b}, 0);
		p.setDataPosition(0);
		// If the first entry wrote or read its arrays unevenly, the second would come back shifted
		// and lose its title.
		PlanEntity[] r = p.createTypedArray(PlanEntity.CREATOR);
		assertArrayEquals(new int[] {7, 8}, r[0].getComments());
		assertEquals("季度计划", r[1].getTitle());
	}
}
