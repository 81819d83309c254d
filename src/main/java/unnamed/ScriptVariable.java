package unnamed;

/** An input device whose readings a script reads by position. */
public interface ScriptVariable {
	/** The reading of a property. */
	float getValue(String property);

	/** The device's label. */
	String getLabel();
}
