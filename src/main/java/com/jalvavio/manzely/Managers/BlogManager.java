/*
 * Forwards blog-list requests to a BlogRepository it creates once in its constructor. It returns
 * the repository's list as is, with no copying or filtering.
 */
package com.jalvavio.manzely.Managers;

import android.content.Context;

import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.Repositories.BlogRepository;

import java.util.ArrayList;

public class BlogManager {

    BlogRepository blogRepository;

    public BlogManager() {
        this.blogRepository = new BlogRepository();
    }

    public ArrayList<BlogResponse> getBlogResponse(Context context, String url, String userToken, int userId) {

        return blogRepository.getBlogResponse(context,url,userToken,userId);
    }
}
