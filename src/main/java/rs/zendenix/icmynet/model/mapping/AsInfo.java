package rs.zendenix.icmynet.model.mapping;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Display name of an autonomous system. The edited flag marks entries a user has changed. The
 * getters are declared here, as the settings filters look them up on this class.
 */
@Entity
@Table(name = "as_info", schema = "framework")
public class AsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "as_number")
	private Long asNumber;

	@Column(name = "as_name")
	private String asName;

	@Column(name = "as_description")
	private String asDescription;

	@Column(name = "edited")
	private boolean editedFlag;

	public Long getAsNumber() {
		return asNumber;
	}

	public void setAsNumber(Long asNumber) {
		this.asNumber = asNumber;
	}

	public String getAsName() {
		return asName;
	}

	public void setAsName(String asName) {
		this.asName = asName;
	}

	public String getAsDescription() {
		return asDescription;
	}

	public void setAsDescription(String asDescription) {
		this.asDescription = asDescription;
	}

	public void setEditedFlag(boolean editedFlag) {
		this.editedFlag = editedFlag;
	}
}
