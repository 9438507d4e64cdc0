/*
 * JPA entity for a row of framework.wizard_step, holding the step's check type, progress state and
 * owning module. checkNeeded tells whether the check for getType still has to run, changeState
 * records its outcome, and asUiStep copies the fields the client shows. The id has no generator,
 * so every row needs an assigned id.
 */
package rs.zendenix.icmynet.model.wizard;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import rs.zendenix.icmynet.model.login.module.ModuleIdentificator;

/**
 * A step of the getting-started wizard, shown for its module. Once DONE it is not checked again.
 */
@Entity
@Table(name = "wizard_step", schema = "framework")
public class Step implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id_step")
	private Long id;

	@Column(name = "name")
	private String name;

	@Column(name = "step_content")
	private String stepContent;

	/**
	 * Stored as the constant's name, so renaming a CheckType constant stops existing rows from
	 * loading.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "check_type")
	private CheckType type;

	@Enumerated(EnumType.STRING)
	@Column(name = "step_state")
	private StepState state;

	@Column(name = "estimate_time")
	private Long estimateTime;

	@Column(name = "mandatory")
	private boolean mandatory;

	@ManyToOne
	@JoinColumn(name = "module_tag")
	private ModuleIdentificator module;

	public CheckType getType() {
		return type;
	}

	/**
	 * A null state and SKIPPED both count as needing a check; only DONE stops it.
	 */
	public boolean checkNeeded() {
		return state != StepState.DONE;
	}

	public void changeState(StepState state) {
		this.state = state;
	}

	/**
	 * The check type and module are left out of the client copy.
	 */
	public UiStep asUiStep() {
		return new UiStep(id, name, stepContent, estimateTime, mandatory, state);
	}
}
