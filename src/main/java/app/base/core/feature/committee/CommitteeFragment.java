package app.base.core.feature.committee;

import app.misc.DefaultTabFragment;

/**
 * The "Committee" tab (CrmTabPagerAdapter). The sources hold no committee screen, endpoint or
 * layout, so the tab shows the pagers' empty page.
 */
public class CommitteeFragment extends DefaultTabFragment {
}
