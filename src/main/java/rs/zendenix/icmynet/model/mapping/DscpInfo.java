/*
 * DscpInfo maps a DSCP number, its primary key, to a display name and description. Equality
 * compares all three fields, while the hash uses only the number.
 */
package rs.zendenix.icmynet.model.mapping;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Display name of a DSCP value. Entries are equal when number, name and description are equal, so
 * the client can tell default entries from changed ones.
 */
@Entity
@Table(name = "dscp_info", schema = "framework")
public class DscpInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "dscp_number")
	private Integer dscpNumber;

	@Column(name = "dscp_name")
	private String dscpName;

	@Column(name = "dscp_description")
	private String dscpDescription;

	public Integer getDscpNumber() {
		return dscpNumber;
	}

	public void setDscpNumber(Integer dscpNumber) {
		this.dscpNumber = dscpNumber;
	}

	public String getDscpName() {
		return dscpName;
	}

	public void setDscpName(String dscpName) {
		this.dscpName = dscpName;
	}

	public String getDscpDescription() {
		return dscpDescription;
	}

	public void setDscpDescription(String dscpDescription) {
		this.dscpDescription = dscpDescription;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DscpInfo)) {
			return false;
		}
		DscpInfo other = (DscpInfo) obj;
		// All three fields must match under null-safe comparison; an entry whose name was changed
		// is therefore not equal to the default entry with the same number.
		return same(dscpNumber, other.dscpNumber) && same(dscpName, other.dscpName)
				&& same(dscpDescription, other.dscpDescription);
	}

	/**
	 * Two nulls count as equal; a null compared with a value does not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Entries with the same number but different text share a hash, and equals tells them
		// apart.
		return dscpNumber == null ? 0 : dscpNumber.hashCode();
	}
}
