package org.cs3.cultivate.diagrams.ui;

import org.cs3.cultivate.ui.CultivateLifecycleListeningViewPart;
import org.eclipse.jdt.core.IJavaElement;

public abstract class QuerySubscribingViewPart extends
		CultivateLifecycleListeningViewPart implements IRefreshDiagram {

	/**
	 * Forwards to this view's abstract methods, so subclasses implement subscription and update
	 * here.
	 */
	protected final QuerySetSubscriber querySetSubscriber = new QuerySetSubscriber() {

		@Override
		protected void subscribeQueries() {
			QuerySubscribingViewPart.this.subscribeQueries();
		}

		@Override
		protected void triggerUpdate() {
			QuerySubscribingViewPart.this.triggerUpdate();
		}
	};

	public QuerySubscribingViewPart(int requiredJavaElementDetail) {
		super(requiredJavaElementDetail);
	}

	public QuerySubscribingViewPart() {

	}

	protected abstract void subscribeQueries();

	protected abstract void triggerUpdate();

	/**
	 * Queries are subscribed on focus changes; those of a nature added or removed later are
	 * dropped here, and contentPageBecameVisible subscribes them once the new nature runs.
	 */
	@Override
	protected void natureChanged() {
		querySetSubscriber.resubscribeQueries(null);
	}

	@Override
	protected void focusedElementChanged(IJavaElement focusedElement) {
		// Any focus change, null included, drops every subscription and starts over, so the view
		// waits for all queries again.
		querySetSubscriber.resubscribeQueries(getCultivateNature());
	}

	/**
	 * A closed view is no longer told of repository changes.
	 */
	@Override
	public void dispose() {
		if (hasCultivateNature()) {
			getCultivateNature().unsubscribeAll(querySetSubscriber);
		}
		super.dispose();
	}

	@Override
	public void contentPageBecameVisible() {
		if (querySetSubscriber.queriesToTriggerUpdate.isEmpty()) {
			querySetSubscriber.resubscribeQueries(getCultivateNature());
		}
		// Updates on becoming visible only if all queries have already reported.
		querySetSubscriber.triggerUpdateIfPossible();
	}

}
