/*
 * Which side leads, with NONE for a tie, as returned by Match.getWinTeam.
 */
package rentalin.lf.com.model.livescore;

public enum EnumHomeAway {
    HOME,
    AWAY,
    NONE
}
