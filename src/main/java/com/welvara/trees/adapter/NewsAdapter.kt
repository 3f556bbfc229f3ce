/*
 * Shows News entries as rows, each with an image that Glide loads from imageUrl, a text that is
 * shortened when long, and a tap target that opens detailUrl in another app.
 */
package com.welvara.trees.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.welvara.trees.databinding.NewsItemBinding
import com.welvara.trees.model.News

class NewsAdapter(private val newsList : ArrayList<News>,
                  private val context: Context      ) : RecyclerView.Adapter<NewsAdapter.MyHolder>() {
    class MyHolder(val binding : NewsItemBinding) : RecyclerView.ViewHolder(binding.root)



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(NewsItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val news = newsList.get(position)

        // Glide loads the image asynchronously into the row's ImageView and ties the request to
        // context.
        Glide.with(context).load(news.imageUrl).into(holder.binding.imageNews)
        holder.binding.goDetails.setOnClickListener{
            // An empty detailUrl makes the tap do nothing; otherwise an ACTION_VIEW intent hands
            // the parsed URI to whichever app handles it.
            if (news.detailUrl != ""){
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(news.detailUrl))
                context.startActivity(intent)
            }


        }

        // Long texts are cut to 200 characters and expand on tap
        if (news.news.length < 200){
            holder.binding.news.setText(news.news)
            // Clearing the listener stops a recycled row that held a long text from swapping this
            // short text for the old one on tap.
            holder.binding.news.setOnClickListener(null)
        }else{
            // A text of exactly 200 characters takes this branch and keeps all 200 before the Read
            // More line; a 500-character text shows only its first 200.
            holder.binding.news.setText(news.news.substring(0,200) + " \n" + "Read More...")
            holder.binding.news.setOnClickListener{
                // The listener stays after expansion, so further taps only set the full text
                // again.
                holder.binding.news.setText(news.news)
            }
        }



    }

    override fun getItemCount(): Int {
        return newsList.size
    }



    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
}
