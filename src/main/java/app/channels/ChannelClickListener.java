/*
 * Callback that receives the adapter position of a tapped channel row.
 */
package app.channels;

public interface ChannelClickListener {

    void onClick(int position);
}
