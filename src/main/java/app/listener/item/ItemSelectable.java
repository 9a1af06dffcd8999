package app.listener.item;

/**
 * A list whose rows can be ticked: MemberViewHolder reports each tick (SocietyMemberListFragment).
 */
public interface ItemSelectable {

    void checkForSelecteion(int position, boolean isChecked);
}
