package org.cs3.cultivate.diagrams.resolver;

import org.cs3.cultivate.diagrams.IDPair;
import org.cs3.cultivate.model.prolog.ElementId;
import org.cs3.cultivate.model.prolog.query.smells.RelationSmellQuery;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * Draws a dependency red when one of the enabled checks finds its smell for the pair (dependent,
 * dependee), black otherwise. All checks start disabled, as their toolbar buttons start unchecked.
 */
public class ViolationResolver implements IColorRelationResolver {

	private final RelationSmellQuery adp, dip, sdp;
	private boolean checkAdp, checkDip, checkSdp;

	public ViolationResolver(RelationSmellQuery adp, RelationSmellQuery dip, RelationSmellQuery sdp) {
		this.adp = adp;
		this.dip = dip;
		this.sdp = sdp;
	}

	public Color resolve(IDPair relation) {
		ElementId from = relation.from();
		ElementId to = relation.to();
		if (checkAdp && adp.hasSmellForID(from, to) || checkDip && dip.hasSmellForID(from, to)
				|| checkSdp && sdp.hasSmellForID(from, to))
			return ColorConstants.red;
		return ColorConstants.black;
	}

	public void enableAcyclicDependenciesCheck(boolean enabled) {
		checkAdp = enabled;
	}

	public void enableDependencyInversionCheck(boolean enabled) {
		checkDip = enabled;
	}

	public void enableStableDependenciesCheck(boolean enabled) {
		checkSdp = enabled;
	}
}
