/*
 * A RecyclerView adapter for a navigation list built from the app config. buildSections puts a
 * header, the main sections, a divider, the other config sections and an About entry into one
 * list. Each row's SectionType ordinal is its view type, and onCreateViewHolder maps it back to a
 * header, divider or section holder. selectedPosition marks the highlighted row and is passed to
 * every bind. Clicks reach the listener with the holder's current adapter position.
 */
package app.ui.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.core.data.SectionType;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.BaseViewHolder> {

    /**
     * Replaced by buildSections; indexes in this list are the adapter positions used by
     * selectedPosition and every callback.
     */
    public List<Section> sections;

    /**
     * Defaults to 0, which is always the header row, and header holders ignore the selected flag,
     * so no row is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;

    public final OnSectionClickListener listener;

    public NavigationAdapter(Context context, OnSectionClickListener listener) {
        super();
        buildSections(context);
        this.listener = listener;
    }

    public final boolean isSelectable(int position) {
        // Expects a valid index; setSelectedPosition checks the bounds first and relies on ||
        // short-circuiting before this runs.
        SectionType type = sections.get(position).type;
        return type != SectionType.HEADER && type != SectionType.DIVIDER;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(sections.get(position), listener, selectedPosition == position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the ordinal from getItemViewType, so indexing values() recovers the same
        // SectionType that row holds.
        final SectionType type = SectionType.values()[viewType];
        // HEADER and DIVIDER are tested first; every other type uses SectionViewHolder, with the
        // section layout when isMainSection is true and the action layout otherwise.
        if (SectionType.HEADER == type)
            return new HeaderViewHolder(inflater.inflate(R.layout.navigation_header, parent, false));
        else if (SectionType.DIVIDER == type)
            return new DividerViewHolder(inflater.inflate(R.layout.navigation_divider, parent, false));
        else if (type.isMainSection())
            return new SectionViewHolder(inflater.inflate(R.layout.navigation_section, parent, false));
        else
            return new SectionViewHolder(inflater.inflate(R.layout.navigation_action, parent, false));
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the click listener, so a recycled view keeps no lambda that refers to its old
        // section and listener.
        holder.unbind();
    }

    public void setSelectedPosition(int position) {
        // Out-of-range or non-selectable positions fall back to the first selectable row; with two
        // main sections the rows are header 0, mains 1–2 and divider 3, so passing 3 or 0 selects
        // 1.
        if (position == -1 || position >= sections.size() || !isSelectable(position))
            selectedPosition = findFirstSelectable();
        else
            selectedPosition = position;
        // Rebinds every row, so the old and the new selected rows both refresh their selected
        // state.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void buildSections(Context context) {

        // The two loops split the config by isMainSection and keep config order within each group,
        // so each config entry is added exactly once.
        final List<Section> configSections = AppConfig.with(context).sections;

        sections = new ArrayList<>();
        sections.add(Section.create(SectionType.HEADER));

        for (Section section : configSections)
            if (section.type.isMainSection())
                sections.add(section);

        sections.add(Section.create(SectionType.DIVIDER));

        for (Section section : configSections)
            if (!section.type.isMainSection())
                sections.add(section);

        // About is always the last row, and its title comes from a string resource rather than
        // from the config; since it is selectable, a list built here always has a selectable row.
        sections.add(Section.create(SectionType.ABOUT, context.getString(R.string.about_title)));

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position).type.ordinal();
    }

    public final int findFirstSelectable() {
        for (int i = 0; i < sections.size(); i++) {
            if (isSelectable(i))
                return i;
        }
        // Reached only when every row is a header or divider.
        return -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Section getSelectedSection() {
        // Requires selectedPosition to index the current list; after buildSections replaces the
        // list, call setSelectedPosition again.
        return sections.get(selectedPosition);
    }

    public class DividerViewHolder extends BaseViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SectionViewHolder extends BaseViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }

        private void onItemClicked(OnSectionClickListener listener, Section section, View v) {
            // The position is read at click time rather than at bind, so it reflects moves since
            // then; during layout changes it can be RecyclerView.NO_POSITION.
            listener.onSectionSelected(section, getAdapterPosition());
        }

        @Override
        public void bind(Section section, OnSectionClickListener listener, boolean selected) {

            itemView.setOnClickListener(v -> onItemClicked(listener, section, v));
            itemView.setSelected(selected);

            TextView textView = itemView.findViewById(R.id.section_title);
            textView.setText(AppConfig.localize(itemView.getContext(), section.title));

            ImageView imageView = itemView.findViewById(R.id.section_icon);
            imageView.setImageResource(section.type.getDrawableResId());
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Header and divider holders keep this empty bind, so they ignore the section, listener
         * and selected flag.
         */
        public void bind(Section section, OnSectionClickListener listener, boolean selected) {
            // override
        }

        /**
         * onViewRecycled calls this for every holder type.
         */
        public void unbind() {
            itemView.setOnClickListener(null);
        }
    }

    public interface OnSectionClickListener {
        void onSectionSelected(Section section, int position);
    }
}
