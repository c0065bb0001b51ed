package org.cs3.cultivate.nature;

/**
 * In CultivateNature, a RuntimeException from configure or deconfigure is printed and skipped, so
 * the other extensions still run.
 */
public interface ICultivateNatureExtension {
	public abstract void configure(ICultivateNature n);

	/**
	 * It is perfectly okay (though not necessarily such a great idea) to issue
	 * queries to the cultivate things that your extension is supposed to help
	 * initialize in this method. But keep in mind that your handling should
	 * cope with permanent errors gracefully, because your init methods may be
	 * only a short leap before the recovery method is called on a failure.
	 *  
	 */
	public abstract void init(ICultivateNature n);

	public abstract void deconfigure(ICultivateNature n);
}
