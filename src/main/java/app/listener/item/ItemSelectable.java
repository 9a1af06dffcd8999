package app.listener.item;

/**
 * Declares no methods, but MemberViewHolder casts it to SocietyMemberListFragment.
 */
public interface ItemSelectable {

}
