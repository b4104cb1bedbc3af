package com.lormeren.xingka.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布图说: what the server takes of a photo story: its images by their 七牛 keys, each section's text after the
 * section's last image (a section without images adds its text to the image before it), the cover, and the rest.
 */
public class PhotoTopicRelease {
    public static String releaseJson(PhotoTopicInfo topic, List<String> imageKeys) {
        List<Map<String, String>> modules = new ArrayList<>();
        int index = 0;
        int coverIndex = 0;
        for (SectionItem section : topic.getSectionItems()) {
            for (ImageItem image : section.getImageItems()) {
                if (image.isCover()) {
                    coverIndex = index;
                }
                Map<String, String> module = new LinkedHashMap<>();
                module.put("imgSrc", imageKeys.get(index++));
                module.put("content", "");
                modules.add(module);
            }
            if (!TextUtils.isEmpty(section.getContent()) && !modules.isEmpty()) {
                Map<String, String> last = modules.get(modules.size() - 1);
                last.put("content", TextUtils.isEmpty(last.get("content")) ? section.getContent() : last.get("content") + "\n\n" + section.getContent());
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("title", topic.getTitle());
        json.put("address", topic.getAddress());
        json.put("x", topic.getX());
        json.put("y", topic.getY());
        json.put("songid", topic.getSongid());
        json.put("isHidden", topic.getIsHidden());
        json.put("coverIndex", coverIndex);
        json.put("imgModule", modules);
        return new Gson().toJson(json);
    }
}
