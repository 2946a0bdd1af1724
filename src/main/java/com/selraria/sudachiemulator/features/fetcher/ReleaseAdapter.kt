package com.selraria.sudachiemulator.features.fetcher

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.selraria.sudachiemulator.databinding.CardReleaseBinding
import com.selraria.sudachiemulator.fragments.DriverFetcherFragment

import kotlin.jvm.internal.Ref

import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

// Release side: the driver manager's releases, each with its notes and its files.
class ReleaseAdapter(private val releases: List<DriverFetcherFragment.Release>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ReleaseViewHolder(val binding: CardReleaseBinding) : RecyclerView.ViewHolder(binding.root) {
        // The notes start as the short preview; a click on the card switches to the full markdown.
        var isPreview = true
        val markdownParser: Parser = Parser.builder().build()
        val htmlRenderer: HtmlRenderer = HtmlRenderer.builder().build()
    }

    override fun getItemCount() = releases.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ReleaseViewHolder(CardReleaseBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val release = releases[position]
        val binding = (holder as ReleaseViewHolder).binding
        binding.releaseTitle.text = release.title
        // The preview shows the notes as they come, with their escaped line breaks made real.
        val normalizedContent = Ref.ObjectRef<String>()
        normalizedContent.element = release.body.trim()
        holder.isPreview = true
        binding.zzg.text = Html.fromHtml(
            normalizedContent.element.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\n", "<br>"),
            Html.FROM_HTML_MODE_COMPACT
        )
        binding.zzg.maxLines = 3
        binding.zzg.ellipsize = TextUtils.TruncateAt.END

        // The files list starts folded; a card without files shows none of it.
        binding.relLangsList.removeAllViews()
        for (asset in release.assets) {
            binding.relLangsList.addView(RadioButton(binding.root.context).apply { text = asset })
        }
        binding.relLangsList.visibility = View.GONE
        binding.releaseChevron.rotation = 0f
        val filesVisibility = if (release.assets.isEmpty()) View.GONE else View.VISIBLE
        binding.releaseAssets.visibility = filesVisibility
        binding.releaseChevron.visibility = filesVisibility
    }
}
