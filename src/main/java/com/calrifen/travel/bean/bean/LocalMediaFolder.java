/*
 * Describes one folder of media items: its name, a bucket id, the path and thumbnail of its first
 * image, an item count and selection state. It implements Parcelable so it can pass through
 * Android intents and bundles. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.calrifen.travel.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMediaFolder implements Parcelable {
	/**
	 * 文件夹名称
	 */
	private String name;
	/**
	 * 对应bucketId
	 */
	private String bucketId;
	/**
	 * 第一张的path
	 */
	private String firstImagePath;
	/**
	 * 选中个数
	 */
	private int checkedNum;
	/**
	 * 是否被选中
	 */
	private boolean checked;
	private String firstImageThumb;
	private int count;

	/**
	 * Builds a folder from its first item. The count starts at 1 for that item and nothing is
	 * selected. The fourth argument is stored as the first image's thumbnail.
	 */
	public LocalMediaFolder(String name, String bucketId, String firstImagePath, String path) {
		this.name = name;
		this.bucketId = bucketId;
		this.firstImagePath = firstImagePath;
		this.firstImageThumb = path;
		count = 1;
		checkedNum = 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCheckedNum() {
		return checkedNum;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Leaves every field at its default, so count is 0 here, unlike with the four-argument
	 * constructor.
	 */
	public LocalMediaFolder() {

	}

	public String getFirstImageThumb() {
		return firstImageThumb;
	}

	public void setFirstImageThumb(String firstImageThumb) {
		this.firstImageThumb = firstImageThumb;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.bucketId);
		dest.writeString(this.firstImagePath);
		dest.writeString(this.firstImageThumb);
		dest.writeInt(this.count);
		dest.writeInt(this.checkedNum);
		// The boolean goes out as one byte, 1 or 0. It is read back as true for any non-zero byte.
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. Reordering or adding a field on
	 * only one side shifts every later value.
	 */
	protected LocalMediaFolder(Parcel in) {
		this.name = in.readString();
		this.bucketId = in.readString();
		this.firstImagePath = in.readString();
		this.firstImageThumb = in.readString();
		this.count = in.readInt();
		this.checkedNum = in.readInt();
		this.checked = in.readByte() != 0;
	}

	public static final Parcelable.Creator<LocalMediaFolder> CREATOR = new Parcelable.Creator<LocalMediaFolder>() {
		@Override
		public LocalMediaFolder createFromParcel(Parcel source) {
			return new LocalMediaFolder(source);
		}

		@Override
		public LocalMediaFolder[] newArray(int size) {
			return new LocalMediaFolder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
