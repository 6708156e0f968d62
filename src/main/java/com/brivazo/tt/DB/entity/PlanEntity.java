/*
 * Carries one plan record between Android components by flattening it into a Parcel and rebuilding
 * it from one. writeToParcel writes every field in a fixed order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order through the setters. Each of the two
 * int arrays is sent as a length followed by its data, and the data only when the array is
 * non-empty. The other members are plain getters and setters with no checks, so any value,
 * including null strings and arrays, is stored as given.
 */
package com.brivazo.tt.DB.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @类描述：计划数据类
 * 
 */
public class PlanEntity  implements Parcelable
{
	private int id;

	// 自定的计划类型
	private int type;

	private int year;

	private int ord;

	// 标识计划显示的名字
	private String title;

	private String content;
	// 详情--备注
	private String standard;

	// 当前改单的状态
	private int status;

	// 该单据的创建人ID
	private int from_uid;

	private int to_uid;

	private long create_time;

	// 有多少个赞
	private int praises;

	private long pass_time;

	private long hope_time;

	// 抄送人员ID数组
	private int[] copyfor;

	// 计划评论者ID数组
	private int[] comments;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field in one method without the other makes every later value be misread.
	 */
	protected PlanEntity(Parcel in) {
		setId(in.readInt());
		setType(in.readInt());
		setYear(in.readInt());
		setOrd(in.readInt());
		setTitle(in.readString());
		setContent(in.readString());
		setStandard(in.readString());
		setStatus(in.readInt());
		setFrom_uid(in.readInt());
		setTo_uid(in.readInt());
		setCreate_time(in.readLong());
		setPraises(in.readInt());
		setPass_time(in.readLong());
		setHope_time(in.readLong());
		// A length of 0 stands for both a null and an empty array, and in either case copyfor
		// stays null, so an empty array comes back as null.
		int cplen = in.readInt();
		if (cplen > 0) {
			copyfor = new int[cplen];
			// readIntArray checks the pre-sized array against the length that writeIntArray
			// recorded along with the elements, so the allocation must use the length just read.
			in.readIntArray(copyfor);
		}
		// Same length-then-data scheme as copyfor, so an empty comments array also comes back as
		// null.
		int cmlen = in.readInt();
		if (cmlen > 0) {
			comments = new int[cmlen];
			in.readIntArray(comments);
		}
	}

	public PlanEntity()
	{
		// Only the no-argument constructor sets this placeholder title; the parcel constructor
		// takes the title as written, which may be null.
		title = "未命名计划";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeInt(type);
		parcel.writeInt(year);
		parcel.writeInt(ord);
		parcel.writeString(title);
		parcel.writeString(content);
		parcel.writeString(standard);
		parcel.writeInt(status);
		parcel.writeInt(from_uid);
		parcel.writeInt(to_uid);
		parcel.writeLong(create_time);
		parcel.writeInt(praises);
		parcel.writeLong(pass_time);
		parcel.writeLong(hope_time);
		// A null array is still written as length 0, so the reader always finds a length int at
		// this position.
		if (copyfor == null)
			parcel.writeInt(0);
		else
			parcel.writeInt(copyfor.length);
		// The data follows only for a non-empty array, matching the reader, which reads an array
		// only when the length is above 0.
		if (copyfor != null && copyfor.length > 0) {
			parcel.writeIntArray(copyfor);
		}
		// comments
		if (comments == null)
			parcel.writeInt(0);
		else
			parcel.writeInt(comments.length);
		if (comments != null && comments.length > 0) {
			parcel.writeIntArray(comments);
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(int from_uid) {
		this.from_uid = from_uid;
	}

	public int getPraises() {
		return praises;
	}

	public void setPraises(int praises) {
		this.praises = praises;
	}

	public long getPass_time() {
		return pass_time;
	}

	public void setPass_time(long pass_time) {
		this.pass_time = pass_time;
	}

	public long getHope_time() {
		return hope_time;
	}

	public void setHope_time(long hope_time) {
		this.hope_time = hope_time;
	}

	public int[] getCopyfor() {
		return copyfor;
	}

	public void setCopyfor(int[] copyfor) {
		this.copyfor = copyfor;
	}

	public int getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(int to_uid) {
		this.to_uid = to_uid;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getOrd() {
		return ord;
	}

	public void setOrd(int ord) {
		this.ord = ord;
	}

	public int[] getComments() {
		return comments;
	}

	public void setComments(int[] comments) {
		this.comments = comments;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	/**
	 * Parcelable requires this static field; createFromParcel delegates to the protected
	 * constructor, which is how a PlanEntity is rebuilt from a Parcel.
	 */
	public static final Creator<PlanEntity> CREATOR = new Creator<PlanEntity>() {
		public PlanEntity createFromParcel(Parcel source) {
			return new PlanEntity(source);
		}

		public PlanEntity[] newArray(int size) {
			return new PlanEntity[size];
		}
	};
}
