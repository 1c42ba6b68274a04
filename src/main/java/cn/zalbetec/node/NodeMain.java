/*
 * Rebuilds the VuePress public folder under the working directory from the example- projects'
 * image folders. main clears and recreates both target folders, then hands each matching subfolder
 * to the copy helper, which merges its images and spring-images children into the targets.
 */
package cn.zalbetec.node;

import java.io.File;
import java.io.IOException;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

public class NodeMain {

	public static void main(String[] args) throws IOException {
		/**
		 * 1、先删除public目录其下内容，在遍历项目目录下的以example-开头的文件夹，将其下的images图片文件夹以及spring-images文件夹复制到public下
		 */
		String path = System.getProperty("user.dir");
		// Paths come from user.dir, so the program must run from the project root.
		StringBuilder publicPath = new StringBuilder();
		publicPath.append(path).append(File.separator)
				  .append(".vuepress").append(File.separator)
		          .append("public");
		// Clearing first drops images no longer found in any example folder; commons-io skips this
		// if the folder is absent.
		FileUtils.deleteDirectory(new File(publicPath.toString()));
		
		StringBuilder imagePath = new StringBuilder();
		imagePath.append(path).append(File.separator)
		         .append(".vuepress").append(File.separator)
		         .append("public").append(File.separator)
		         .append("images");
		File imageFile = new File(imagePath.toString());
		if(!imageFile.exists()) {
			imageFile.mkdirs();
		}
		
		StringBuilder springImagePath = new StringBuilder();
		springImagePath.append(path).append(File.separator)
		         .append(".vuepress").append(File.separator)
		         .append("public").append(File.separator)
		         .append("spring-images");
		File springImageFile = new File(springImagePath.toString());
		if(!springImageFile.exists()) {
			springImageFile.mkdirs();
		}
		
		File file = new File(path);
		File[] files = file.listFiles();
		// Only direct children are checked; nested example- folders are never visited.
		Stream.of(files).forEach((directory) -> {
			if(directory.isDirectory() && directory.getName().startsWith("example-")) {
				copyImagesFileToTargetDirectory(directory, new File(imagePath.toString()), new File(springImagePath.toString()));
			}
		});
	}
	
	/**
	 * Only immediate children named exactly images or spring-images are copied; copyDirectory
	 * merges into the target, so a same-named file from a later folder overwrites an earlier one.
	 */
	private static void copyImagesFileToTargetDirectory(File file, File targetImagesFile, File targetSpringImagesFile) {
		if(file.isDirectory()) {
			File[] files = file.listFiles();
			Stream.of(files).forEach((subFile) -> {
				if(subFile.getName().equals("images")) {
					try {
						FileUtils.copyDirectory(subFile, targetImagesFile);
					} catch (IOException e) {
						// A failed copy is only printed, so the remaining folders are still
						// processed.
						e.printStackTrace();
					}
				} else if (subFile.getName().equals("spring-images")) {
					try {
						FileUtils.copyDirectory(subFile, targetSpringImagesFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

}
